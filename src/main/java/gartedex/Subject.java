package gartedex;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 *
 * 既可以被订阅，也可以作为观察者接收数据
 *
 */

public abstract class Subject<T> extends Observable<T> implements Observer<T> {
}
