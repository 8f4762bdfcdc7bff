package se.elnolia.cello.support.proxy;

/**
 * Stand-in for the node's MO actions: each known action applies its evident effect to the node's
 * attributes, which tells the listeners. Arguments are taken by position, since callers name the
 * same argument differently. An action the node does not know is refused with CSException.
 */
class NodeActions {

    static Object perform(Node node, MOProxy mo, String action, NameValue[] args) throws CSException {
        String ldn = mo.getDN();
        switch (mo.getType() + "." + action) {
        case "UpgradePackage.readSupportedUpgradeTypesStatus":
            Object types = node.get(ldn, "supportedUpgradeTypes");
            if (types == null) {
                throw new CSException(action + " is not supported by " + ldn);
            }
            return types;
        default:
            throw new CSException("Action " + action + " is not supported by " + ldn);
        }
    }
}
