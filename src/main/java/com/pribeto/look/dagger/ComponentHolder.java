/*
 * Holds one process-wide ApplicationComponent reference behind an eagerly created singleton, so
 * code without injection can reach the component once it has been set.
 */
package com.pribeto.look.dagger;

public class ComponentHolder {

    public static final String TAG = ComponentHolder.class.getSimpleName();
    private static final ComponentHolder COMPONENT_HOLDER = new ComponentHolder();

    private ApplicationComponent mApplicationComponent;

    private ComponentHolder() {}

    public static ComponentHolder getInstance() {
        return COMPONENT_HOLDER;
    }

    /**
     * Returns null until setApplicationComponent has been called.
     */
    public ApplicationComponent getApplicationComponent() {
        return mApplicationComponent;
    }

    public void setApplicationComponent(ApplicationComponent applicationComponent) {
        this.mApplicationComponent = applicationComponent;
    }
}
