// Stand-in for authlib's com.mojang.authlib.exceptions.AuthenticationException (the session service refused).
package com.mojang.authlib.exceptions;

public class AuthenticationException extends Exception {
    public AuthenticationException(String message) {
        super(message);
    }
}
