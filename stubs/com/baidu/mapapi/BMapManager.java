// Stand-in for the map SDK's BMapManager: keeps the engine's state; no map service is reached.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	private boolean ready;
	private boolean started;

	public BMapManager(Context context) {
	}

	public void init(String key, MKGeneralListener listener) {
		ready = true;
	}

	public void start() {
		started = ready;
	}

	public void stop() {
		started = false;
	}

	public void destroy() {
		ready = started = false;
	}
}
