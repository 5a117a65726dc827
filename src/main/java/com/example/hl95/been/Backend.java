package com.example.hl95.been;

/**
 * The backend address. Every request of the app is a form POST to url.
 */
public class Backend {

	/**
	 * Read from the system property hl95.backend (the stub backend sets it), with a default on
	 * this machine.
	 */
	public String url = System.getProperty("hl95.backend",
			"http://127.0.0.1:8099/inf/app.inf");

	/**
	 * The field initializer reads the property for each new instance, so a property set later
	 * reaches only later instances.
	 */
	public Backend() {
	}

}
