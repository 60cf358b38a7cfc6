/*
 * Passes both constructor forms straight through to Conn_MTBaseTask, adding nothing.
 */
package Net.IO;

import com.brasalix.hyd.common.Parameter;

public abstract class MTBaseTask extends Conn_MTBaseTask {
	public MTBaseTask(Parameter pa, String filePath) {
		super(pa, filePath);
	}

	public MTBaseTask(Parameter pa, int sendType) {
		super(pa, sendType);
	}

}
