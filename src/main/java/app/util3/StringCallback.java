/*
 * Callback that receives one String message through its single method.
 */
package app.util3;

public interface StringCallback {
	void onMessage(String message);
}
