// Stand-in for the network library's request-body source (outside library): the body is read in
// chunks until isCompleted().
package anetwork.channel;

public interface IBodyHandler {
    int read(byte[] buffer);

    boolean isCompleted();
}
