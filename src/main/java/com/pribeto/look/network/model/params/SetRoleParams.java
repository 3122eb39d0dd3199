/*
 * Holds a user id and a role string, both set only by the constructor.
 */
package com.pribeto.look.network.model.params;

@SuppressWarnings("unused")
public class SetRoleParams
{
    private Integer userId;
    private String role;

    public SetRoleParams(Integer userId, String role)
    {
        this.userId = userId;
        this.role = role;
    }
}
