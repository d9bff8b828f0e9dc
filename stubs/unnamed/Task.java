// Stand-in for kotlin.jvm.functions.Function0 as the app's task type, called and overridden under four names: each implementer overrides one of execute/call/invoke and every other name reaches it.
package unnamed;

import kotlin.jvm.functions.Function0;

public interface Task extends Function0 {
    default Object execute() {
        return call();
    }

    default Object call() {
        return invoke();
    }

    @Override
    default Object invoke() {
        return execute();
    }

    default Object run() {
        return execute();
    }
}
