package com.belnerel.ailockphone.rabbitMq;

import app.util.log.Logger;

import com.belnerel.ailockphone.api.Api;
import com.belnerel.ailockphone.api.bean.RabbitMqRes;
import com.alraren.common.baserx.RxManager;
import com.google.gson.Gson;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import java.nio.charset.StandardCharsets;

/**
 * Consumes the user's remote open requests from the message broker (queue "lock.open.<userId>",
 * default port and account) and posts each one as a RabbitMqRes under eventName.
 */
public class RabbitMqControl {
    private static final String TAG = RabbitMqControl.class.getName();

    private Connection connection;
    private Channel channel;
    /**
     * Guarded by this object's lock together with connection and channel.
     */
    private boolean stopped;

    public RabbitMqControl(RxManager rxManager, String eventName, String userId) {
        // Connecting blocks, so it runs on its own thread; an unreachable broker is only logged
        new Thread(() -> {
            try {
                ConnectionFactory factory = new ConnectionFactory();
                factory.setHost(Api.SERVER_IP);
                // Gives up after 3000 ms. The failure is only logged.
                factory.setConnectionTimeout(3000);
                Connection conn = factory.newConnection();
                Channel ch = conn.createChannel();
                // Inside the lambda, this is the RabbitMqControl, the same lock onStop takes. If
                // onStop came first, the new connection is closed here.
                synchronized (this) {
                    if (stopped) {
                        conn.close();
                        return;
                    }
                    connection = conn;
                    channel = ch;
                }
                String queue = "lock.open." + userId;
                // Not durable, not exclusive, not auto-deleted. A queue already declared with
                // other settings makes this throw.
                ch.queueDeclare(queue, false, false, false, null);
                // Auto-ack means each message counts as handled on delivery. Deliveries run on the
                // client's consumer thread, not the main thread.
                ch.basicConsume(queue, true, (consumerTag, delivery) -> {
                    RabbitMqRes res = new Gson().fromJson(new String(delivery.getBody(), StandardCharsets.UTF_8), RabbitMqRes.class);
                    rxManager.post(eventName, res);
                }, consumerTag -> {
                });
            } catch (Exception e) {
                Logger.error(TAG, "message queue not reachable", e);
            }
        }, TAG).start();
    }

    public void onStop() {
        Connection conn;
        Channel ch;
        synchronized (this) {
            stopped = true;
            conn = connection;
            ch = channel;
        }
        // Stopped before connecting finished, so the connect thread closes the connection itself.
        if (conn == null) {
            return;
        }
        // Closing waits for the broker's answer, so it runs off the main thread too
        new Thread(() -> {
            try {
                if (ch.isOpen()) {
                    ch.close();
                }
                conn.close();
            } catch (Exception e) {
                Logger.error(TAG, "closing the message queue", e);
            }
        }, TAG).start();
    }
}
