/*
 * Holds a user id and a role, both set once at construction and exposed by no getter.
 */
package com.pribeto.look.network.model.params;

@SuppressWarnings("unused")
public class LinkParams
{
    private Integer userId;
    private String role;

    public LinkParams(Integer userId, String role)
    {
        this.userId = userId;
        this.role = role;
    }
}
