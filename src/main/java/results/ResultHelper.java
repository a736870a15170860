package results;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers of the shrunk build gathered in one class: the coroutine result check that
 * compiled suspend code calls on resume, and read-only copies of lists and maps.
 */
public final class ResultHelper {

    /**
     * The class holds only static helpers, and the private constructor keeps it from being
     * instantiated.
     */
    private ResultHelper() {
    }

    /** Throws the exception held by a failed kotlin.Result value; any other value passes. */
    public static void throwOnFailure(Object result) {
        // A successful value, meaning anything but a failure wrapper, returns normally and is not
        // changed.
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** A read-only copy of [list]: empty and single-element lists take the compact forms. */
    public static <T> List<T> immutableList(List<T> list) {
        // The result never reflects later edits to list. Case 1 keeps only the element, and the
        // default case copies the list before wrapping it.
        switch (list.size()) {
            case 0:
                return Collections.emptyList();
            case 1:
                return Collections.singletonList(list.get(0));
            default:
                return Collections.unmodifiableList(new ArrayList<>(list));
        }
    }

    /** A read-only copy of [map] keeping its order: empty and single-entry maps take the compact forms. */
    public static <K, V> Map<K, V> immutableMap(Map<K, V> map) {
        // Every case returns a map detached from the argument, so later puts or removes on map are
        // not seen.
        switch (map.size()) {
            case 0:
                return Collections.emptyMap();
            case 1: {
                Map.Entry<K, V> entry = map.entrySet().iterator().next();
                return Collections.singletonMap(entry.getKey(), entry.getValue());
            }
            default:
                return Collections.unmodifiableMap(new LinkedHashMap<>(map));
        }
    }
}
