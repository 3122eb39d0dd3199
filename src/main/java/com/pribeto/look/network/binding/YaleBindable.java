package com.pribeto.look.network.binding;

import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * Exists to allow making Activity implement an interface to provide the correct transformer.
 */
public interface YaleBindable {

    /**
     * Returns a transformer that ends a stream when the implementing component's lifecycle ends.
     */
    LifecycleTransformer<Object> transformer();
}
