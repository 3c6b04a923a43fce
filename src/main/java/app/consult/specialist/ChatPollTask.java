package app.consult.specialist;

// Reloads the chat messages and schedules the next poll while the fragment is attached
public class ChatPollTask implements Runnable {

    public final ChatFragment chatFragmentObj;

    public ChatPollTask(ChatFragment chatFragmentObj) {
        this.chatFragmentObj = chatFragmentObj;
    }

    @Override
    public void run() {
        // Polling stops once the fragment is detached; onStop also removes any pending post.
        if (chatFragmentObj.getActivity() != null) {
            chatFragmentObj.loadMessages();
            chatFragmentObj.handler.postDelayed(this, chatFragmentObj.postDelayedTime);
        }
    }
}
