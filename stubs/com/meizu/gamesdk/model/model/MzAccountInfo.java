// Stand-in for the Meizu game SDK's signed-in account.
package com.meizu.gamesdk.model.model;

public class MzAccountInfo {
}
