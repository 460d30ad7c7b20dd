// Stand-in for the MTOP client's gateway command listener (outside library).
package mtopsdk.mtop.xcommand;

public interface NewXcmdListener {
    void onEvent(NewXcmdEvent event);
}
