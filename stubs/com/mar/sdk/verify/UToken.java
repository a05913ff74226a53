// Stand-in for the MAR ad and platform SDK: the token of a signed-in user (nobody signs in here).
package com.mar.sdk.verify;

public class UToken {
}
