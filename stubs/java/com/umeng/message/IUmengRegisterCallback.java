// Stand-in for the UMeng SDK (served, but its bytecode fails the JVM verifier under Robolectric; see pom.xml): only the members this app calls.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
