package com.solrerio;

/**
 * A view of the screens' view contracts; the presenter that drives it is joined by setPresenter.
 */
public interface BaseView<T> {
    void setPresenter(T presenter);
}
