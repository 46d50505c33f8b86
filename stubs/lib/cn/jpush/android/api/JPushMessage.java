// Stand-in for the JPush push service's operation result (cn.jpush.android.api.JPushMessage), which no registry
// serves: what an alias or tag operation reports back.
package cn.jpush.android.api;

public class JPushMessage {
    private String alias;
    private int errorCode;
    private int sequence;

    public String getAlias() {
        return alias;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getSequence() {
        return sequence;
    }
}
