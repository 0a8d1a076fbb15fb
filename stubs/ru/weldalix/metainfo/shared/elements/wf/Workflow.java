/*
 * Stand-in for the hosting platform (not part of the workload module): only the members the module calls.
 */
package ru.weldalix.metainfo.shared.elements.wf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Жизненный цикл класса: его статусы
 */
public class Workflow implements IsSerializable, Serializable
{
    private ArrayList<State> states = new ArrayList<State>();

    public State getState(String code)
    {
        for (State state : states)
        {
            if (state.getCode().equals(code))
            {
                return state;
            }
        }
        return null;
    }

    public List<State> getStates()
    {
        return states;
    }
}
