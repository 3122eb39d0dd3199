/*
 * Holds one Configuration, set only by the constructor; there is no getter, so nothing here reads
 * it back.
 */
package com.pribeto.look.network.model.params;

import com.pribeto.look.network.model.Configuration;

@SuppressWarnings("unused")
public class ConfigurationParams
{
    private Configuration configuration;

    public ConfigurationParams(Configuration configuration)
    {
        this.configuration = configuration;
    }
}
