/*
 * Holds an email and a role string, both fixed by the constructor, with no getters.
 */
package com.pribeto.look.network.model.params;

@SuppressWarnings("unused")
public class InviteParams
{
    private String email, role;

    public InviteParams(String email, String role)
    {
        this.email = email;
        this.role = role;
    }
}
