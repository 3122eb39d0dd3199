/*
 * Holds one user id, set by the constructor and never read here.
 */
package com.pribeto.look.network.model.params;

@SuppressWarnings("unused")
public class TransferOwnershipParams
{
    private Integer userId;

    public TransferOwnershipParams(Integer userId)
    {
        this.userId = userId;
    }
}
