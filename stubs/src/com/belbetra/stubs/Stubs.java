/*
 * Stand-in for the maker's online-service servers: the list of the services it answers for.
 */
package com.belbetra.stubs;

final class Stubs {
	static void registerAll() {
		StubServer.register(ConfigStub.HOST, new ConfigStub());
		StubServer.register("search.example", new SearchStub());
	}
}
