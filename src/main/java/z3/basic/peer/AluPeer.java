/*
 * Peer type for the ALU; it declares no methods.
 */
package z3.basic.peer;

public interface AluPeer {
}
