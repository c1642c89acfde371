/*
 * Stand-in for the maker's online-service servers: the list of the services it answers for.
 */
package com.belbetra.stubs;

final class Stubs {
	static void registerAll() {
		StubServer.register(AccountStub.HOST, new AccountStub());
		StubServer.register(MessageStub.HOST, new MessageStub());
		StubServer.register(ConfigStub.HOST, new ConfigStub());
		StubServer.register(TransitStub.BUS_HOST, new TransitStub());
		StubServer.register(TransitStub.SUBWAY_HOST, new TransitStub());
		StubServer.register("search.example", new SearchStub());
		PubStub.register();
		StubServer.register(BDStub.HOST, new BDStub());
		StubServer.register(LogoStub.HOST, new LogoStub());
		StubServer.register(FeedBackStub.HOST, new FeedBackStub());
		StubServer.register(DeliveryStub.HOST, new DeliveryStub());
	}
}
