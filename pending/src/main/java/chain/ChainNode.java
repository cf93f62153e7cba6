/*
 * Base for chain steps: addNode injects the runner via setChain, and proceed asks it to run the
 * following node.
 */
package chain;

import app.turn.TurnCallback;

public abstract class ChainNode implements TurnCallback
{
    private ChainRunner chain;

    @Override
    public void setChain(ChainRunner chain)
    {
        this.chain = chain;
    }

    protected void proceed()
    {
        chain.next();
    }
}
