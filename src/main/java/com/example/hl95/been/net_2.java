package com.example.hl95.been;

/**
 * The backend address. Every request of the app is a form POST to LoginUrl.
 */
public class net_2 {

	/**
	 * Read from the system property hl95.backend (the stub backend sets it), with a default on
	 * this machine.
	 */
	public String LoginUrl = System.getProperty("hl95.backend",
			"http://127.0.0.1:8099/inf/app.inf");

	public net_2() {
	}

}
