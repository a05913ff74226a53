// Stand-in for the MAR ad and platform SDK: the callbacks of its platform calls.
package com.mar.sdk.platform;

import com.mar.sdk.verify.UToken;

public interface MARInitListener {

	void onInitResult(int code, String msg);

	void onLoginResult(int code, UToken uToken);

	void onLogout();

	void onPayResult(int code, String msg);

	void onRedeemResult(String msg);

	void onResult(int code, String msg);

	void onSwitchAccount(UToken uToken);
}
