/*
 * Gate peers are plain device peers with nothing added.
 */
package z3.basic.peer;

public interface GatePeer extends DevicePeer {
}
