/**
 * Prints a fixed two-line build identification string to standard output when run.
 */
public class What {
	public static void main(String[] args) {
		System.out.println("@(#)/repo/bldusr1/workspace/client_delivery/repo/crbs/build/lm/emas/smMgrLmU smmgr jvm \n" +
				"@(#)CXC1322456/27 R523A75 2022-04-21 04:02:25 0a3fdbc8-c792c615-bb31\n");
	}
}
