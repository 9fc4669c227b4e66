/*
 * Stand-in for Firebase Cloud Messaging (not served here), written for this project: the app reads
 * nothing from a message, so the message carries nothing.
 */
package com.google.firebase.messaging;

/**
 * A message from the messaging server.
 */
public class RemoteMessage {
}
