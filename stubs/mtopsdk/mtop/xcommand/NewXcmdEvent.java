// Stand-in for the MTOP client's gateway command event (outside library).
package mtopsdk.mtop.xcommand;

public class NewXcmdEvent {
}
