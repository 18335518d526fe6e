/*
 * Reads EventBus's private subjects map by reflection and polls through Backend.waitFor until the
 * newest subject under the tag has an observer, then posts; if waiting returns false it fails with
 * an AssertionError naming the tag.
 */
package app.util;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.subjects.Subject;

import server.Backend;

/**
 * Posts an EventBus event the way CameraActivity/ImageSelectorActivity hand photos back, once the
 * screen's subscription is live: screens subscribe on an io thread (subscribeOn), so a post made
 * right after the screen opens could come before anyone listens.
 */
public final class EventBusPost {
    private EventBusPost() {
    }

    @SuppressWarnings("unchecked")
    public static void whenHeard(String tag, Object content) throws Exception {
        // Bound to the field name; renaming the field makes getDeclaredField throw
        // NoSuchFieldException.
        Field field = EventBus.class.getDeclaredField("subjects");
        field.setAccessible(true);
        Map<Object, List<Subject<Object>>> subjects = (Map<Object, List<Subject<Object>>>) field.get(EventBus.getInstance());
        // Only the last subject in the tag's list is checked, so an older subscriber alone does
        // not count.
        if (!Backend.waitFor(() -> subjects.get(tag) != null && subjects.get(tag).get(subjects.get(tag).size() - 1).hasObservers())) {
            throw new AssertionError("nobody listens on " + tag);
        }
        EventBus.getInstance().post(tag, content);
    }
}
