package com.lormenia.linux.tm.luarpc;

/**
 * Raised when a Lua RPC call can not be made.
 */
public class LuaRPCException extends Exception {

    private static final long serialVersionUID = 1L;

    public LuaRPCException(String message) {
        super(message);
    }
}
