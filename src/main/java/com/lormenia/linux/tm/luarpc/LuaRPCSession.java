package com.lormenia.linux.tm.luarpc;

import java.util.List;

/**
 * A session to the device's Lua agent.
 */
public interface LuaRPCSession {

    /**
     * Calls a Lua function on the device.
     *
     * @param function the qualified function name, e.g. "agent.appcon.list"
     * @param args the arguments
     * @return the function's return values, in order; nil is null
     * @throws LuaRPCException if the call could not be made
     */
    public List<?> sendCommand(String function, Object[] args) throws LuaRPCException;
}
