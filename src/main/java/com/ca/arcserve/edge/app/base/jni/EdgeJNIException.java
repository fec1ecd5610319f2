package com.ca.arcserve.edge.app.base.jni;

/**
 * Raised by the native side through BaseWSJNI.throwEdgeJNIException; the message names the call
 * that failed and ret keeps its return code.
 */
public class EdgeJNIException extends Exception {
	
	/**
	 * The native call's return code; createMailSlot with an empty name is expected to give -1
	 * here.
	 */
	private final int ret;
	
	public EdgeJNIException(String errorSourceString, int ret) {
		super(errorSourceString);
		this.ret = ret;
	}
	
	public int getRet() {
		return ret;
	}
}
