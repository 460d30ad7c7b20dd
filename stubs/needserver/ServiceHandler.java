// Backend stand-in (the Need server is a host that cannot run here): the handler of one service
// interface.
package needserver;

import java.util.Set;

/**
 * Answers the actions of one service interface over the shared store. The result is turned into
 * the reply's JSON (Gson elements, maps, lists, strings, numbers, booleans). A handler has a public
 * (Store) constructor (NeedServer.reset rebuilds it over a fresh store) and is added with
 * NeedServer.register.
 */
public abstract class ServiceHandler {
    protected final Store store;

    protected ServiceHandler(Store store) {
        this.store = store;
    }

    /** The action names this handler answers. */
    public abstract Set<String> actions();

    public abstract Object handle(Call call) throws BizException;
}
