package BasicConfig;

/**
 * Stand-in for the node connection's session type: a transaction's session, passed on to MOProxy
 * calls. It carries nothing here.
 */
public interface Session {
}
