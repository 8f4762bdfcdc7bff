package se.elnolia.cello.support.proxy;

import BasicConfig.Session;
import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * Stand-in for a node transaction. The node applies every call at once, so a transaction only
 * keeps its session and logs its end; the timeout is not used.
 */
public class Transaction {

    public Session session = new Session() {
    };

    public Transaction() {
        Log.trace("transaction begin");
    }

    public Transaction(int timeout) {
        this();
    }

    public void commit() throws CSException {
        Log.trace("transaction commit");
    }

    public void rollback() throws CSException {
        Log.logNotify("transaction rollback (the calls already made stay applied)");
    }

    public void end() throws CSException {
        Log.trace("transaction end");
    }
}
