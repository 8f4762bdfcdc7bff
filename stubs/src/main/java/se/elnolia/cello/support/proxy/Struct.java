package se.elnolia.cello.support.proxy;

import java.util.Arrays;

/**
 * Stand-in for the node connection's struct value: named members, as a struct attribute, struct
 * member or action result holds them.
 */
public class Struct {

    private final NameValue[] members;

    public Struct(NameValue[] members) {
        this.members = members;
    }

    public NameValue getNameValue(String memberName) throws NoSuchFieldException {
        for (int i = 0; i < members.length; i++) {
            if (members[i].name.equals(memberName)) {
                return members[i];
            }
        }
        throw new NoSuchFieldException(memberName);
    }

    public Object getElementValue(String memberName) throws NoSuchFieldException {
        return getNameValue(memberName).value;
    }

    public String toString() {
        String s = Arrays.toString(members);
        return "{" + s.substring(1, s.length() - 1) + "}";
    }
}
