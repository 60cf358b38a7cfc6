/*
 * Progress snapshot: count and current, tagged with a send, receive or complete type.
 */
package Net.IO;

public class Process {
	public static final int TYPE_SEND = 1;
	public static final int TYPE_RECEIVE = 2;
	public static final int TYPE_COMPLETE = 3;
	public int count;
	public int current;
	public int type = TYPE_SEND;
}
