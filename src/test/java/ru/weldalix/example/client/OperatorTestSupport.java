package ru.weldalix.example.client;

import java.util.ArrayList;
import java.util.List;

import com.google.gwt.core.client.Duration;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.storage.client.Storage;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.RootPanel;

/**
 * Opens the example project's card on the operator page as the host example does (its Ginjector, the server on the
 * example data) and waits for what the chart shows.
 */
public abstract class OperatorTestSupport extends GWTTestCase
{
    /**
     * A check that holds once the page has what it waits for
     */
    protected interface Condition
    {
        boolean holds();
    }

    protected OperatorEntryPoint page;
    protected FlowPanel card;

    @Override
    public String getModuleName()
    {
        return "ru.weldalix.example.OperatorTest";
    }

    /**
     * Titles of the rows the chart shows, in page order
     */
    protected static List<String> rows()
    {
        List<String> result = new ArrayList<String>();
        for (String id : nameIds())
        {
            result.add(title(id));
        }
        return result;
    }

    /**
     * Title in the name cell id, without the names of the rows nested in it
     */
    private static String title(String id)
    {
        String text = Document.get().getElementById(id).getInnerText();
        for (String nested : nameIds(Document.get().getElementById(id)))
        {
            if (!nested.equals(id))
            {
                text = text.replace(Document.get().getElementById(nested).getInnerText(), "");
            }
        }
        return text.trim();
    }

    /**
     * UUID of the row titled title, or null
     */
    protected static String uuid(String title)
    {
        for (String id : nameIds())
        {
            if (title(id).equals(title))
            {
                return id;
            }
        }
        return null;
    }

    private static List<String> nameIds()
    {
        return nameIds(Document.get().getBody());
    }

    private static List<String> nameIds(Element root)
    {
        List<String> ids = new ArrayList<String>();
        NodeList<Element> all = root.getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++)
        {
            String id = all.getItem(i).getId();
            if (id.matches("(employee|work)\\$\\d+|withoutResourceUuid|showMore\\w+") && !ids.contains(id))
            {
                ids.add(id);
            }
        }
        return ids;
    }

    /**
     * Opens the card of the example project in a fresh page (a new injector; the session storage is kept)
     */
    protected void openCard()
    {
        closeCard();
        page = new OperatorEntryPoint();
        card = new FlowPanel();
        // absolutely placed: the test browser lays out gwt-dnd's capturing panel, which a drag inserts before it, as
        // if that panel took room in the page
        RootPanel.get().add(card, 0, 0);
        page.showCard(null, card);
    }

    @Override
    protected void gwtSetUp()
    {
        Storage.getSessionStorageIfSupported().clear();
    }

    @Override
    protected void gwtTearDown()
    {
        closeCard();
    }

    private void closeCard()
    {
        if (card != null)
        {
            page.closeCard();
            card.removeFromParent();
        }
    }

    /**
     * Runs then once condition holds (fails the test, naming the condition, after 50 s)
     */
    protected void waitFor(final Condition condition, final Runnable then)
    {
        delayTestFinish(60000);
        final double start = Duration.currentTimeMillis();
        new Timer()
        {
            @Override
            public void run()
            {
                if (condition.holds())
                {
                    cancel();
                    then.run();
                }
                else if (Duration.currentTimeMillis() - start > 50000)
                {
                    cancel();
                    fail("Timed out waiting for " + condition + "; rows: " + rows());
                }
            }
        }.scheduleRepeating(100);
    }
}
