/*
 * Runs TurnCallback nodes one at a time: start runs the first node, and each node calls next when
 * it is done, which runs the following node or, after the last one, the finish listener.
 */
package chain;

import java.util.ArrayList;
import java.util.List;

import turn.FinishListener;
import app.turn.TurnCallback;

public class ChainRunner
{
    public final List<TurnCallback> nodes = new ArrayList<>();
    
    private int index;
    private FinishListener onFinish;

    public ChainRunner addNode(TurnCallback node)
    {
        node.setChain(this);
        nodes.add(node);
        return this;
    }

    public void next()
    {
        // The increment comes before the bounds check, so with three nodes the third call to next
        // makes index 3 and fires onFinish.
        index++;
        
        if (index < nodes.size())
        {
            nodes.get(index).run();
        }
        else if (onFinish != null)
        {
            onFinish.onFinish();
        }
    }

    public void start()
    {
        if (!nodes.isEmpty())
        {
            index = 0;
            nodes.get(0).run();
        }
    }

    public void reset()
    {
        index = 0;
        nodes.clear();
        onFinish = null;
    }

    public ChainRunner setOnFinish(FinishListener onFinish)
    {
        this.onFinish = onFinish;
        return this;
    }
}
