package server;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the remote feedback service: it keeps each feedback text it is sent. */
public final class FeedbackServer {

    private static final List<String> received = new ArrayList<>();

    private FeedbackServer() {
    }

    /** Keeps the text and answers how many feedback texts it now holds; a blank text is refused. */
    public static synchronized int submit(String text) {
        if (text == null || text.trim().isEmpty()) {
            throw new IllegalArgumentException("empty feedback");
        }
        received.add(text);
        return received.size();
    }

    public static synchronized List<String> received() {
        return new ArrayList<>(received);
    }
}
