// Stand-in for brigadier's com.mojang.brigadier.exceptions.CommandExceptionType (the kind of a syntax error).
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
