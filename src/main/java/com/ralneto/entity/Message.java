package com.ralneto.entity;

/**
 * OA消息
 */
public class Message {
}
