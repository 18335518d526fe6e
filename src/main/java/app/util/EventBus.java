/*
 * A lazily created singleton maps each tag to a list of serialized PublishSubjects, with one
 * subject per observe call. A PublishSubject forwards only to current observers, so events posted
 * before a subscriber registers are not replayed. Callers must keep the Observable returned by
 * observe and pass that same instance to remove. Otherwise its subject stays in the list and keeps
 * receiving posts.
 */
package app.util;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

/**
 * 按标签分发事件的总线。每次 observe/toObservable 都登记一个新的 Subject，post/send 发给该标签下登记的全部 Subject；
 * remove/unregister 要传回 observe 返回的同一个实例，它会被移除并结束。
 */
public class EventBus {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile EventBus instance;

    private final Map<Object, List<Subject<Object>>> subjects = new ConcurrentHashMap<>();

    public static EventBus getInstance() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }

    public static EventBus getDefault() {
        return getInstance();
    }

    @SuppressWarnings("unchecked")
    public <T> Observable<T> observe(Object tag, Class<T> clazz) {
        List<Subject<Object>> list = subjects.get(tag);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            // putIfAbsent settles a race between two threads creating the list for the same tag:
            // the thread that loses uses the winner's list.
            List<Subject<Object>> old = subjects.putIfAbsent(tag, list);
            if (old != null) {
                list = old;
            }
        }
        // toSerialized lets post be called from several threads at once without interleaving
        // onNext calls.
        Subject<Object> subject = PublishSubject.create().toSerialized();
        list.add(subject);
        // clazz only drives type inference; the cast is unchecked, so nothing checks that posted
        // content is a T.
        return (Observable<T>) (Observable<?>) subject;
    }

    public <T> Observable<T> toObservable(Object tag, Class<T> clazz) {
        return observe(tag, clazz);
    }

    /**
     * A post to a tag with no registered subjects is dropped silently.
     */
    public void post(Object tag, Object content) {
        List<Subject<Object>> list = subjects.get(tag);
        if (list != null) {
            for (Subject<Object> subject : list) {
                subject.onNext(content);
            }
        }
    }

    public void send(Object tag, Object content) {
        post(tag, content);
    }

    public void remove(Object tag, Observable<?> observable) {
        List<Subject<Object>> list = subjects.get(tag);
        if (list != null) {
            // The exact instance returned by observe must be passed; only a subject found and
            // removed is completed.
            if (list.remove(observable)) {
                ((Subject<?>) observable).onComplete();
            }
            // An empty list is dropped so the map doesn't keep tags that have no subscribers.
            if (list.isEmpty()) {
                subjects.remove(tag);
            }
        }
    }

    public void unregister(Object tag, Observable<?> observable) {
        remove(tag, observable);
    }
}
