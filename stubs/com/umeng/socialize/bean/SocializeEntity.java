// Stand-in for the social SDK's SocializeEntity: handed to listeners, read by nothing.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
