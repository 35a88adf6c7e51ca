/*
 * Collects a name, e-mail and message, wraps them in a SOAP envelope and sends it on a background
 * thread through NewsTask with Section.CHIEF_SEND_MAIL. sendMessage stops at the first empty field
 * and shows a warning. Otherwise it shows progress, builds the envelope and starts the task. The
 * task's handler hides progress and, on success, confirms and clears the three inputs. The input
 * views are looked up in onCreateView, which also wires the button that calls sendMessage.
 */
package com.valderix.aksaray.ui.chief;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evsanor.iframework.BaseFragment;
import com.evsanor.iframework.common.IEditText;
import com.evsanor.iframework.network.NewsTask;
import com.evsanor.iframework.network.Section;
import com.valderix.aksaray.R;

public class ChiefSendMessagesFragment extends BaseFragment {
    private IEditText nameInput;
    private IEditText emailInput;
    private IEditText messageInput;
    private Button sendButton;

    private String buildSoapEnvelope(String subject, String from, String body) {
        return "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:tem=\"http://tempuri.org/\"><soapenv:Header /><soapenv:Body><tem:MailGonder><tem:subject>" + escapeXml(subject) + "</tem:subject><tem:mesaj>" + escapeXml(body) + " \n - " + escapeXml(from)+ "</tem:mesaj></tem:MailGonder></soapenv:Body></soapenv:Envelope>";
    }
    // Escapes user input so it cannot alter the structure of the SOAP envelope
    private static String escapeXml(String text) {
        // "&" must be replaced first. Done later, it would re-escape the "&" of the entities added
        // by the other replacements, turning "<" into "&amp;lt;".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
    /**
     * Creates a fresh fragment on each call. ChiefActivity's adapter calls it for position 2.
     */
    public static ChiefSendMessagesFragment getBaseActivity(){
        return new ChiefSendMessagesFragment();
    }
    private void sendMessage(){
        // The checks run in order name, e-mail, message, and only the first empty one is reported.
        // A field holding only spaces counts as filled.
        if(nameInput.getText().toString().equalsIgnoreCase("")){
            showWarning("Lütfen Ad Soyad alanını doldurunuz.");
            return;
        }
        if(emailInput.getText().toString().equalsIgnoreCase("")){
            showWarning("Lütfen E-mail alanını doldurunuz.");
            return;
        }
        if(messageInput.getText().toString().equalsIgnoreCase("")){
            showWarning("Lütfen Mesaj alanını doldurunuz.");
            return;
        }

        String name = nameInput.getText().toString();
        String email = emailInput.getText().toString();
        String message = messageInput.getText().toString();
        // Progress is shown before the thread starts and is hidden only inside the handler, so it
        // stays up until NewsTask posts a result.
        showProgress();
        String envelope = buildSoapEnvelope(name, email, message);
        // A Handler created without a Looper binds to the current thread's looper, here the main
        // thread. That is why handleMessage may touch the views.
        NewsTask sendMessageTask = new NewsTask(Section.CHIEF_SEND_MAIL, new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Once the user has left the screen the fragment has no activity to report to.
                if (getActivity() == null) {
                    return;
                }
                hideProgress();
                // what == 1 means success. Any other value only hides progress and keeps the typed
                // text.
                if(msg.what == 1) {
                    showInformation(getString(R.string.message_sended));
                    nameInput.setText("");
                    emailInput.setText("");
                    messageInput.setText("");
                }
            }
        }, envelope);
        // The task runs on a plain new thread and no reference to it is kept.
        Thread taskThread = new Thread(sendMessageTask);
        taskThread.start();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chief_send_messages_fragment, container, false);
        this.nameInput = (IEditText) view.findViewById(R.id.chief_send_messages_editText_name);
        this.emailInput = (IEditText) view.findViewById(R.id.chief_send_messages_editText_email);
        this.messageInput = (IEditText) view.findViewById(R.id.chief_send_messages_editText_message);
        this.sendButton = (Button) view.findViewById(R.id.chief_send_messages_btn_send);
        this.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMessage();
            }
        });
        return view;
    }
}
