/*
 * Stand-in for the maker's online-service servers: the list of the services it answers for.
 */
package com.belbetra.stubs;

final class Stubs {
	static void registerAll() {
		StubServer.register(BDStub.HOST, new BDStub());
		StubServer.register(LogoStub.HOST, new LogoStub());
		StubServer.register(FeedBackStub.HOST, new FeedBackStub());
		StubServer.register(DeliveryStub.HOST, new DeliveryStub());
	}
}
