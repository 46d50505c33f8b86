package gartedex;

import n7.c_2;
import n7.e_2;

/**
 *
 * 既可以被订阅，也可以作为观察者接收数据
 *
 */

public abstract class Subject<T> extends c_2<T> implements e_2<T> {
}
